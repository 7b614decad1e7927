package com.brarelio.eyes3dlibrary.utils;

/**
 * The same GL helpers under the utils package, as the ijk renders name them.
 */
public class OpenGLUtils extends com.brarelio.eyes3dlibrary.OpenGLUtils {
}
