package app.novel.sdk.common.util.coupon;

public class ReadFlowReportTask {
}
