package com.ibm.learning.common.delegate;

/**
 * A service delegate, as the delegate factories hand it out; callers cast it to the service's
 * delegate interface.
 */
public interface Delegate {
}
