/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zenrotor.huounion.sdk.local;

class LocalPlaceholder {
}
