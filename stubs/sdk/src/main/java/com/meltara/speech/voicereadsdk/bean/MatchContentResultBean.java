// Stand-in for the voice red-packet ad SDK's response bean MatchContentResultBean (its server API only names the type).
package com.meltara.speech.voicereadsdk.bean;

public class MatchContentResultBean {
}
