// Stand-in for the process model library's reply step.
package com.webmethods.process.model;

public interface IReplyStep extends IStep {
}
