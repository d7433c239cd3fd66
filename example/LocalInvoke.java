import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.amazonaws.services.lambda.runtime.Context;
import com.amazonaws.services.lambda.runtime.LambdaLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Plays the AWS Lambda host's part for a local run, and no more: java -cp
 * target/imageuploader-1.0.jar example/LocalInvoke.java package.Class::method event.json
 *
 * Creates the handler class with its no-argument constructor, reads the event JSON into the
 * method's first parameter, hands in a Context whose logger prints where the method takes one,
 * and prints the result as JSON.
 */
public class LocalInvoke {

	/**
	 * args[0] must hold "::"; without it handler[1] throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws Exception {
		String[] handler = args[0].split("::");
		Class<?> type = Class.forName(handler[0]);
		Method method = null;
		// With overloads the last match from getMethods wins, and that order is not specified.
		for (Method candidate : type.getMethods()) {
			if (candidate.getName().equals(handler[1])) {
				method = candidate;
			}
		}
		if (method == null) {
			throw new NoSuchMethodException(args[0]);
		}
		ObjectMapper mapper = new ObjectMapper();
		// The method needs at least one parameter; the event JSON is bound to the first one's
		// type.
		Object event = mapper.readValue(new File(args[1]), method.getParameterTypes()[0]);
		// Any method with more than one parameter gets the Context as its second argument.
		Object[] parameters = method.getParameterCount() == 1 ? new Object[] { event }
				: new Object[] { event, context() };
		Object result = method.invoke(type.getDeclaredConstructor().newInstance(), parameters);
		System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(result));
	}

	private static Context context() {
		LambdaLogger logger = (LambdaLogger) Proxy.newProxyInstance(LocalInvoke.class.getClassLoader(),
				new Class<?>[] { LambdaLogger.class }, (proxy, method, args) -> {
					// LambdaLogger has log(String) and log(byte[]); bytes are decoded with the
					// platform charset.
					Object message = args[0] instanceof byte[] ? new String((byte[]) args[0]) : args[0];
					System.err.println(message);
					return null;
				});
		return (Context) Proxy.newProxyInstance(LocalInvoke.class.getClassLoader(), new Class<?>[] { Context.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getLogger":
						return logger;
					// These return int, and a proxy returning null for a primitive throws
					// NullPointerException, so they answer 0.
					case "getRemainingTimeInMillis":
					case "getMemoryLimitInMB":
						return 0;
					case "getFunctionName":
						return "local";
					default:
						return null;
					}
				});
	}
}
