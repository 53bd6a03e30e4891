package com.lantavo.intlapp.dpviews.observablescrollview;

/**
 * The way a list was last moved by the finger: UP when its content moved up (towards the end of
 * the list), DOWN when it moved down, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
