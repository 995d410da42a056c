/*
 * Empty serializable base type that model classes can extend.
 */
package frame.model;

import java.io.Serializable;

/**
 * 所有javabean的基类
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = -7853697957402195000L;

}
