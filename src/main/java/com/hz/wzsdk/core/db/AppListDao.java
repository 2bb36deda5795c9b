package com.hz.wzsdk.core.db;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class AppListDao implements Serializable {

}
