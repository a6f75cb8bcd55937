// Stands for the uploader SDK's environment dependency.
package com.uploader.export;

public interface IUploaderDependency {
}
