package com.talratra.guang.pack.bean;
public class BidRecordBean {}
