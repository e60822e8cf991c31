// Stand-in for the process model library's step id; toString gives the id.
package com.webmethods.process.model;

public interface IUid {
}
