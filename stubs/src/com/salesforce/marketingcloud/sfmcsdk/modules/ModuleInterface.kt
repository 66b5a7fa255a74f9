// Stand-in for com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface (Salesforce Marketing
// Cloud SDK, not on Maven Central): a module of the SDK.
package com.salesforce.marketingcloud.sfmcsdk.modules

interface ModuleInterface
