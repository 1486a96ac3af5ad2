// Stand-in for the XM camera SDK: common base of the managers.
package com.manager.base;

public abstract class BaseManager {
}
