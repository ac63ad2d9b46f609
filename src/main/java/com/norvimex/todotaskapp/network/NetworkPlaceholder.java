/*
 * An empty final class with no members, fields or behavior.
 */
package com.norvimex.todotaskapp.network;

public final class NetworkPlaceholder {
}
