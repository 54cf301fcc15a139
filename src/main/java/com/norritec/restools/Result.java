package com.norritec.restools;

/**
 * The outcome of background work, handed to the main screen's handler.
 */
public class Result {
}
