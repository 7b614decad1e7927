package com.synolor.global.bean;

import java.io.Serializable;

/**
 * An expo passed between screens as the "expo" extra. No field is read yet.
 */
public class Expo implements Serializable {
}
