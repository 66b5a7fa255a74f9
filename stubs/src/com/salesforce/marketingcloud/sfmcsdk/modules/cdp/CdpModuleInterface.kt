// Stand-in for com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface (Salesforce
// customer-data-platform SDK, not on Maven Central): the CDP module.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface CdpModuleInterface : ModuleInterface
