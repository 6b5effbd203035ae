/*
 * Splits the raw pay result on ";" and keeps what lies inside the braces of the resultStatus part
 * and the result part; memo and any other parts are ignored. The order of the checks matters:
 * "resultStatus" also starts with "result", so testing it first keeps its value out of result.
 */
package com.velnofen.layoulife.alipay.sdk.pay;

/**
 * Parses the string that PayTask.pay returns: resultStatus={…};result={…};memo={…}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	/**
	 * E.g. "resultStatus={9000}" gives "9000".
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// The value ends at the last "}" in the part, so a value that contains braces keeps its
		// inner ones.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
