package com.teltavik.reader.model.pay;

public class PurchaseItem {
}
