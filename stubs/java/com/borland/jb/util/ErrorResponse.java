// Replacement for Borland's utilities, written from this module's calls: the answer to a failed dataset edit.
package com.borland.jb.util;

public class ErrorResponse {
}
