/*
 * Declares one string constant that names a permission scoped to this app's package.
 */
package com.elrenia.hindibhagavadgita;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elrenia.hindibhagavadgita.permission.C2D_MESSAGE";
  }
}
