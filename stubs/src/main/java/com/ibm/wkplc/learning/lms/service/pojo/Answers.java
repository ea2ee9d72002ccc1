/*
 * Part of the learning-management server stand-ins (the *ServiceImpl classes here and the remote
 * web services in com.ibm.wkplc.learning.lms.service.webservice): how they answer a call from its
 * arguments.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.lang.reflect.Array;

public final class Answers {

    /** Key of the exception bundle's message for a missing identifier. */
    public static final String MISSING_ID = "lms.error.missingId";

    private Answers() {
    }

    /** Each identifier (a String, or a String[] and its entries) must be given. */
    public static void ids(Object... ids) throws LmsServiceException {
        if (ids == null) {
            throw new LmsServiceException(MISSING_ID);
        }
        for (Object id : ids) {
            if (id == null) {
                throw new LmsServiceException(MISSING_ID);
            }
            if (id instanceof String[]) {
                ids((Object[]) id);
            }
        }
    }

    /** A new result object of the type. */
    public static <T> T one(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName(), e);
        }
    }

    /**
     * One new result object per identifier given: per combination when several identifier lists
     * are given, a single one when none is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] each(Class<T> type, String[]... idLists) {
        int count = 1;
        for (String[] ids : idLists) {
            count *= ids.length;
        }
        T[] results = (T[]) Array.newInstance(type, count);
        for (int i = 0; i < count; i++) {
            results[i] = one(type);
        }
        return results;
    }
}
