// Stand-in for the process model library's pool step.
package com.webmethods.process.model;

public interface IPoolStep extends IStep {
}
