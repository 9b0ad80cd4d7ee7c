// The extension's example: does the AIR runtime's part and no more. A plain Activity stands for the AIR app's;
// it creates ANEDK, calls initialize() and createContext(""), hands the context the activity, calls each function
// named on the command line (name, or name:arg,arg,...) with its arguments, prints each return value and status
// event, then disposes.
package com.ixvedor.dk;

import android.app.Activity;
import android.app.Application;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.example.anedk.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AneStart {
	public static void main(String[] args) {
		AppStart.launch(AneStart.class, args);
	}

	/** Calls one function as ActionScript does: "name" or "name:arg,arg,...". */
	static FREObject call(Map<String, FREFunction> functions, FREContext context, String call) {
		// Limit 2 keeps any further colons inside the arguments.
		String[] parts = call.split(":", 2);
		// Limit -1 keeps trailing empty arguments, so "pay:1,," gives three, while "pay:" gives
		// one empty argument and "pay" none.
		String[] values = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = FREObject.newObject(values[i]);
		}
		// A name the extension doesn't register has no function here and fails the run.
		return functions.get(parts[0]).call(context, args);
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ANEDK extension = new ANEDK();
		extension.initialize();
		FREContext context = extension.createContext("");
		// Events print as they are dispatched, between the calls' return lines.
		context.attach(activity, (code, level) -> System.out.println("status event " + code + " \"" + level + "\""));
		Map<String, FREFunction> functions = context.getFunctions();
		for (String name : AppStart.names()) {
			FREObject result = call(functions, context, name);
			System.out.println(name + " returned " + (result == null ? null : "\"" + result.getAsString() + "\""));
		}
		// The context goes first, then the extension that created it.
		context.dispose();
		extension.dispose();
	}
}
