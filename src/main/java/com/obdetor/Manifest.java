package com.obdetor;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name is prefixed with this build's application id, "com.obdetor.free".
     */
    public static final String C2D_MESSAGE = "com.obdetor.free.permission.C2D_MESSAGE";
  }
}
