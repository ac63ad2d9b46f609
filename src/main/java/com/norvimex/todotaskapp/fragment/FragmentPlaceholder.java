/*
 * Declares an empty final class with no fields or methods.
 */
package com.norvimex.todotaskapp.fragment;

public final class FragmentPlaceholder {
}
