/*
 * Stand-in for XUpdate's PromptEntity: the prompt's look, which this app's prompter does not read.
 */
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}
