// Stand-in for the voice red-packet ad SDK's response bean ReadCheckListResult (its server API only names the type).
package com.meltara.speech.voicereadsdk.bean.resp;

public class ReadCheckListResult {
}
