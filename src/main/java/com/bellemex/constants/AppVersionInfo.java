package com.bellemex.constants;

import java.io.Serializable;

/**
 * An entry of the server's AppList; the app reads none of its fields.
 */
public class AppVersionInfo implements Serializable {
}
