package com.hz.wzsdk.ui.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeRecAppTaskTopBean implements Serializable {

}
