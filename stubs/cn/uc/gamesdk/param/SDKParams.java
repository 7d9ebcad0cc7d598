/*
 * Stand-in for the UC SDK's parameter map.
 */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
