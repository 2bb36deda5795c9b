package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class FissionWithdrawRequestBean implements Serializable {
    private String availableWithdrawal;
    private String bankAccount;
    private String bankAccountIdCard;
    private String bankAccountMobile;
    private String bankAccountNumber;
    private String billingType;
    private String companyBankAccount;
    private String companyBankCode;
    private String companyBankName;
    private String companyName;
    private String invoiceId;
    private String withdrawType;
    private String withdrawnAmount;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAccountIdCard() {
        return bankAccountIdCard;
    }

    public String getBankAccountMobile() {
        return bankAccountMobile;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBillingType() {
        return billingType;
    }

    public String getCompanyBankAccount() {
        return companyBankAccount;
    }

    public String getCompanyBankCode() {
        return companyBankCode;
    }

    public String getCompanyBankName() {
        return companyBankName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public String getWithdrawnAmount() {
        return withdrawnAmount;
    }


    public void setAvailableWithdrawal(String availableWithdrawal) {
        this.availableWithdrawal = availableWithdrawal;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }
}
