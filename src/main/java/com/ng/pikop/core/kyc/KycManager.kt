package com.ng.pikop.core.kyc

/** Identity verification for the fulfiller KYC. */
interface KycManager
