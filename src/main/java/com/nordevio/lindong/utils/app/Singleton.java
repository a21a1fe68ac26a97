/*
 * Holds one eagerly created instance behind a private constructor.
 */
package com.nordevio.lindong.utils.app;

/**
 * Description: 单例类
 */
final public class Singleton {
    public final static Singleton INSTANCE = new Singleton();

    private Singleton() {

    }
}
