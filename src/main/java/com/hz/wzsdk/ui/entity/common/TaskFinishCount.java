package com.hz.wzsdk.ui.entity.common;

import java.io.Serializable;
import java.util.List;

public class TaskFinishCount implements Serializable {

}
