package com.alnenix.download;

/**
 * What loads the task platform's data for a manager (the SDK initializer): it registers the user and
 * then tells the manager which load may run.
 */
public interface TaskLoader {
}
