package com.branetec.degu.dst;

/**
 * Denotes a mutable object.
 * This object is not thread safe or immutable.
 */
public class Mutable<T> {

}
