package com.mellano.edu.view.activity.newCache.bean;

import java.io.Serializable;

/**
 * Base of the child rows of the expandable lesson lists (a lecture under its chapter).
 */
public class ChildItemBean implements Serializable {
}
