// Stand-in for the process model library's publish step.
package com.webmethods.process.model;

public interface IPublishStep extends IStep {
}
