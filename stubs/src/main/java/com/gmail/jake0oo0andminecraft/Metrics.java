// Stand-in for the plugin-metrics client: no metrics server can be reached, so it sends nothing.
package com.gmail.jake0oo0andminecraft;

public class Metrics {
	public Metrics(Object plugin) throws java.io.IOException {}

	public void start() {}
}
