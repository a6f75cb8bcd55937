/*
 * Asks, via reflection, whether the running host app is a particular speed edition, returning
 * false whenever the class or method is absent or the call fails.
 */
package app.tornedex;

import android.content.Context;

import util.string.StringHelper;

import java.lang.reflect.Method;

public class NextLaunchChecker {
	public static Boolean isTaobaoNextLauncher(final Context context) {
		boolean isNextLaunch = false;
		try {
			Class speedClazz = Class
					.forName("com.taobao.android.speed.TBSpeed");
			Class[] classes = new Class[2];
			classes[0] = Context.class;
			classes[1] = String.class;
			Method method = speedClazz.getDeclaredMethod("isSpeedEdition",
					classes);
			// The method is static, hence the null receiver; a null result fails when unboxed to
			// boolean, which the catch turns into false.
			isNextLaunch = (Boolean) method.invoke(null, context,
					"nextLaunch");
			LogcatLogger.info("MS-SDK", "nextLaunch = " + isNextLaunch);
		} catch (final Exception ex) {
			StringHelper.logExceptionE(ex, StringHelper.newBuilderFrom("isTaobaoNextLauncher : "), "MS-SDK");
		}
		return isNextLaunch;
	}
}
