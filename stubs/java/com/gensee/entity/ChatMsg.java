// Stand-in for the Gensee SDK's ChatMsg (the SDK is not served by any registry): the stand-in player
// sends none, so it holds nothing.
package com.gensee.entity;

public class ChatMsg {
}
