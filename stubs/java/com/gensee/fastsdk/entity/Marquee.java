// Stand-in for the Gensee fast SDK's marquee setting (the SDK is not served by any registry).
package com.gensee.fastsdk.entity;

/**
 * A text that runs over the player.
 */
public class Marquee {

    public enum Speed {
        ONE
    }

    public String content;
    public int textColor;
    public String textSize;
    public Speed speed;
}
