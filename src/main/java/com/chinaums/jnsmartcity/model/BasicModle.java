/*
 * Serializable base model carrying a numeric _id that links the object to a database row.
 */
package com.chinaums.jnsmartcity.model;

import java.io.Serializable;

// 这里实现Serializable接口，从而可以传送实体对象
public class BasicModle implements Serializable {
    private static final long serialVersionUID = 7960733570080159939L;

    // 数据库关联ID
    public long _id;
}
