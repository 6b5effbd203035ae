/*
 * Checked exception that carries only a message; the tab widget throws and catches it when its
 * labels are missing.
 */
package cn.pelvomex.tools.exception;

/**
 * 自定义异常
 */
public class ErrorException extends Exception {

	public ErrorException(String message) {
		super(message);
	}
}
