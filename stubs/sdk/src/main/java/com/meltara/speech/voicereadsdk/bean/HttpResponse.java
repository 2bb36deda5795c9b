// Stand-in for the voice red-packet ad SDK's server response wrapper.
package com.meltara.speech.voicereadsdk.bean;

public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;
}
