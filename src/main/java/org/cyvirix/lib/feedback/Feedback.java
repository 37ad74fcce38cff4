package org.cyvirix.lib.feedback;

/**
 * The feedback channel a screen may hold; no feedback is sent yet.
 */
public class Feedback {
}
