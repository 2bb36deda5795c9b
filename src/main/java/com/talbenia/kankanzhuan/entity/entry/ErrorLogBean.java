package com.talbenia.kankanzhuan.entity.entry;

public class ErrorLogBean {

    public void setPhoneBrand(String a0) { // GEN
        
    }
    public void setPhoneModel(String a0) { // GEN
        
    }
    public void setDeviceBoard(String a0) { // GEN
        
    }
    public void setPhoneDetail(String a0) { // GEN
        
    }
    public void setVersionRelease(String a0) { // GEN
        
    }
    public void setDeviceName(String a0) { // GEN
        
    }
    public void setDeviceManufacturer(String a0) { // GEN
        
    }
    public void setErrorMessage(String a0) { // GEN
        
    }
}
