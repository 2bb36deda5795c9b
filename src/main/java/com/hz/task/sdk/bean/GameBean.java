package com.hz.task.sdk.bean;

import java.io.Serializable;

public class GameBean implements Serializable {
}
