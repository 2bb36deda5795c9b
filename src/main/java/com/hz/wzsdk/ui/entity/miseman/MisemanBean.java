package com.hz.wzsdk.ui.entity.miseman;

import java.io.Serializable;
import java.util.List;

public class MisemanBean implements Serializable {

}
