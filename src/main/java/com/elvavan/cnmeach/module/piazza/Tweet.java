package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

/**
 * A post on the plaza.
 */
public class Tweet implements Serializable {
}
